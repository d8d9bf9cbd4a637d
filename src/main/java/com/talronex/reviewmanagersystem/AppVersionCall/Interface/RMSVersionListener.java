package com.talronex.reviewmanagersystem.AppVersionCall.Interface;

/**
 * Callback for an app version check; the version name and update URL are passed along with the
 * availability flag.
 */
public interface RMSVersionListener {
  void onGetResponse(boolean isNewVersionAvailable, String versionName, String updateUrl);
}
