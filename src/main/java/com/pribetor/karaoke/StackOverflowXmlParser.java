/*
 * Walks the pull-parser events once. It creates a News at each item start tag and adds it at the
 * matching end tag. Child tags are read only while an item is open, so the channel's own title is
 * skipped. A repeated tag inside one item overwrites the earlier value. Malformed XML throws
 * XmlPullParserException from next or nextText and no partial list is returned.
 */
package com.pribetor.karaoke;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the items of an RSS 2.0 news feed: title, link, the description split into its
 * paragraphs (one per line) and the image of the item's enclosure.
 */
public class StackOverflowXmlParser {

    public ArrayList<News> parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser work out the encoding from the stream itself.
        parser.setInput(in, null);
        ArrayList<News> newsList = new ArrayList<News>();
        News news = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals("item")) {
                    news = new News();
                    // This default keeps description non-empty for an item that has no description
                    // tag.
                    news.description = new String[]{""};
                } else if (news != null && name.equals("title")) {
                    news.title = parser.nextText();
                } else if (news != null && name.equals("link")) {
                    news.link = parser.nextText();
                } else if (news != null && name.equals("description")) {
                    // Trims the text, then splits on newlines along with the whitespace around
                    // them. For example, "First.\n  Second.\n" gives {"First.", "Second."}, and
                    // text with no newline gives a single paragraph.
                    news.description = parser.nextText().trim().split("\\s*\\n\\s*");
                } else if (news != null && name.equals("enclosure")) {
                    // Reads only the url attribute of the enclosure, which is null when that
                    // attribute is absent.
                    news.img = parser.getAttributeValue(null, "url");
                }
            } else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
                newsList.add(news);
                news = null;
            }
        }
        return newsList;
    }
}
