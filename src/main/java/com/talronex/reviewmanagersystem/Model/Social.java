/*
 * Holds one record as a flat set of nullable String fields with a public getter and setter for
 * every field, and has no other logic. Values go in through the no-argument constructor and the
 * setters or direct field writes, and come back out unchanged.
 */
package com.talronex.reviewmanagersystem.Model;

public class Social {
    public String email_clicked_at, sms_clicked_at, request_sent_at, sms_opened_at, email_opened_at, wedding, experience, feedback, bbb, best_web, brown_book, city_search, cylex, dex_knows, ezlocal, facebook, four_square, google_map,
            insider_pages, judys_book, kudzu, local_com, merchant_circle, open_table, super_pages, trip_advisor, yahoo_local, yellow_bot, yellow_pages,
            yelp, zomato, airbnb, avvo, caring, guild_quality,
            zillow, angies, health_grades, houzz, lawyers, home_advisor, trulia, rateabiz, thumbtack;

    /**
     * Kept explicit so that the class still has a no-argument constructor if another constructor
     * is added, which setter-based or reflective filling needs; every field starts as null.
     */
    public Social() {
    }

    /**
     * Like every getter below, returns the stored reference as is, null until something sets it,
     * so callers that test for a value must handle null.
     */
    public String getEmail_clicked_at() {
        return email_clicked_at;
    }

    /**
     * Like every setter below, stores the argument unchanged, with no check for null, empty text
     * or format, and adds nothing over writing the public field directly.
     */
    public void setEmail_clicked_at(String email_clicked_at) {
        this.email_clicked_at = email_clicked_at;
    }

    public String getSms_clicked_at() {
        return sms_clicked_at;
    }

    public void setSms_clicked_at(String sms_clicked_at) {
        this.sms_clicked_at = sms_clicked_at;
    }

    public String getRequest_sent_at() {
        return request_sent_at;
    }

    public void setRequest_sent_at(String request_sent_at) {
        this.request_sent_at = request_sent_at;
    }

    public String getSms_opened_at() {
        return sms_opened_at;
    }

    public void setSms_opened_at(String sms_opened_at) {
        this.sms_opened_at = sms_opened_at;
    }

    public String getEmail_opened_at() {
        return email_opened_at;
    }

    public void setEmail_opened_at(String email_opened_at) {
        this.email_opened_at = email_opened_at;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getBbb() {
        return bbb;
    }

    public void setBbb(String bbb) {
        this.bbb = bbb;
    }

    public String getBest_web() {
        return best_web;
    }

    public void setBest_web(String best_web) {
        this.best_web = best_web;
    }

    public String getBrown_book() {
        return brown_book;
    }

    public void setBrown_book(String brown_book) {
        this.brown_book = brown_book;
    }

    public String getCity_search() {
        return city_search;
    }

    public void setCity_search(String city_search) {
        this.city_search = city_search;
    }

    public String getCylex() {
        return cylex;
    }

    public void setCylex(String cylex) {
        this.cylex = cylex;
    }

    public String getDex_knows() {
        return dex_knows;
    }

    public void setDex_knows(String dex_knows) {
        this.dex_knows = dex_knows;
    }

    public String getEzlocal() {
        return ezlocal;
    }

    public void setEzlocal(String ezlocal) {
        this.ezlocal = ezlocal;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getFour_square() {
        return four_square;
    }

    public void setFour_square(String four_square) {
        this.four_square = four_square;
    }

    public String getGoogle_map() {
        return google_map;
    }

    public void setGoogle_map(String google_map) {
        this.google_map = google_map;
    }

    public String getInsider_pages() {
        return insider_pages;
    }

    public void setInsider_pages(String insider_pages) {
        this.insider_pages = insider_pages;
    }

    public String getJudys_book() {
        return judys_book;
    }

    public void setJudys_book(String judys_book) {
        this.judys_book = judys_book;
    }

    public String getKudzu() {
        return kudzu;
    }

    public void setKudzu(String kudzu) {
        this.kudzu = kudzu;
    }

    public String getLocal_com() {
        return local_com;
    }

    public void setLocal_com(String local_com) {
        this.local_com = local_com;
    }

    public String getMerchant_circle() {
        return merchant_circle;
    }

    public void setMerchant_circle(String merchant_circle) {
        this.merchant_circle = merchant_circle;
    }

    public String getOpen_table() {
        return open_table;
    }

    public void setOpen_table(String open_table) {
        this.open_table = open_table;
    }

    public String getSuper_pages() {
        return super_pages;
    }

    public void setSuper_pages(String super_pages) {
        this.super_pages = super_pages;
    }

    public String getTrip_advisor() {
        return trip_advisor;
    }

    public void setTrip_advisor(String trip_advisor) {
        this.trip_advisor = trip_advisor;
    }

    public String getYahoo_local() {
        return yahoo_local;
    }

    public void setYahoo_local(String yahoo_local) {
        this.yahoo_local = yahoo_local;
    }

    public String getYellow_bot() {
        return yellow_bot;
    }

    public void setYellow_bot(String yellow_bot) {
        this.yellow_bot = yellow_bot;
    }

    public String getYellow_pages() {
        return yellow_pages;
    }

    public void setYellow_pages(String yellow_pages) {
        this.yellow_pages = yellow_pages;
    }

    public String getYelp() {
        return yelp;
    }

    public void setYelp(String yelp) {
        this.yelp = yelp;
    }

    public String getZomato() {
        return zomato;
    }

    public void setZomato(String zomato) {
        this.zomato = zomato;
    }

    public String getAirbnb() {
        return airbnb;
    }

    public void setAirbnb(String airbnb) {
        this.airbnb = airbnb;
    }

    public String getAvvo() {
        return avvo;
    }

    public void setAvvo(String avvo) {
        this.avvo = avvo;
    }

    public String getCaring() {
        return caring;
    }

    public void setCaring(String caring) {
        this.caring = caring;
    }

    public String getGuild_quality() {
        return guild_quality;
    }

    public void setGuild_quality(String guild_quality) {
        this.guild_quality = guild_quality;
    }

    public String getZillow() {
        return zillow;
    }

    public void setZillow(String zillow) {
        this.zillow = zillow;
    }

    /**
     * The wedding pair sits here rather than next to the fields declared first, so look members up
     * by name when adding or removing one.
     */
    public String getWedding() {
        return wedding;
    }

    public void setWedding(String wedding) {
        this.wedding = wedding;
    }

    public String getAngies() {
        return angies;
    }

    public void setAngies(String angies) {
        this.angies = angies;
    }

    public String getHealth_grades() {
        return health_grades;
    }

    public void setHealth_grades(String health_grades) {
        this.health_grades = health_grades;
    }

    public String getHouzz() {
        return houzz;
    }

    public void setHouzz(String houzz) {
        this.houzz = houzz;
    }

    public String getLawyers() {
        return lawyers;
    }

    public void setLawyers(String lawyers) {
        this.lawyers = lawyers;
    }

    public String getHome_advisor() {
        return home_advisor;
    }

    public void setHome_advisor(String home_advisor) {
        this.home_advisor = home_advisor;
    }

    public String getTrulia() {
        return trulia;
    }

    public void setTrulia(String trulia) {
        this.trulia = trulia;
    }

    public String getRateabiz() {
        return rateabiz;
    }

    public void setRateabiz(String rateabiz) {
        this.rateabiz = rateabiz;
    }

    public String getThumbtack() {
        return thumbtack;
    }

    /**
     * When adding a field, declare it in the list at the top and add a pair like this one; nothing
     * else in the class lists the fields, so nothing else needs to change.
     */
    public void setThumbtack(String thumbtack) {
        this.thumbtack = thumbtack;
    }
}
