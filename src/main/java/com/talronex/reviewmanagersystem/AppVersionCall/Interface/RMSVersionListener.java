package com.talronex.reviewmanagersystem.AppVersionCall.Interface;

/**
 * Callback for an app version check; the installed and the store's version names are passed along
 * with the availability flag.
 */
public interface RMSVersionListener {
  void onGetResponse(boolean isNewVersionAvailable, String currentVersion, String onlineVersion);
}
