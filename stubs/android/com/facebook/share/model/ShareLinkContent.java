// Stand-in for the Facebook SDK's link content; the app only names it to ask ShareDialog.canShow.
package com.facebook.share.model;

public class ShareLinkContent {
}
