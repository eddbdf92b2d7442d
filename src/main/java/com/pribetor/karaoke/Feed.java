/*
 * Pairs a drawer category name with its feed API string. The no-argument constructor leaves both
 * fields null.
 */
package com.pribetor.karaoke;

public  class Feed{
    String category;
    String feedAPI;

    public Feed() {
    }

    public Feed(String category, String feedAPI) {
        this.category = category;
        this.feedAPI = feedAPI;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFeedAPI() {
        return feedAPI;
    }

    public void setFeedAPI(String feedAPI) {
        this.feedAPI = feedAPI;
    }
    }
