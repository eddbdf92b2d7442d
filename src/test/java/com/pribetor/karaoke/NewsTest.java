/*
 * Drives the news tab through MainActivity against StubServer's feed, then calls the feed parser
 * directly on inline XML.
 */
package com.pribetor.karaoke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParserException;

/** The news tab, an article and its link; and the feed parser's rules. */
public class NewsTest extends AppRunner {

    @Test
    public void newsTabListsTheFeed() {
        launch();
        activity.findViewById(R.id.buttonNews).performClick();
        // Gives the click's fragment transaction time to run.
        idleFor(100);
        assertTrue(shown() instanceof NewsFragment);
        // StubServer's feed has two items, and row 1 is the second one.
        assertEquals(2, list().getCount());
        assertEquals("A new duet chart", text(row(1), R.id.textTitle));
        // The row shows only the first paragraph of the description.
        assertEquals("Listeners voted for the duets they most like to sing.", text(row(1), R.id.textDescription));
    }

    @Test
    public void newsTabFetchesAnEmptyListAndShowsAnyListItHolds() {
        launch();
        // An empty list makes the News button fetch again instead of showing nothing, hence the
        // waitFor below.
        activity.newsArrayList = new ArrayList<>();
        activity.findViewById(R.id.buttonNews).performClick();
        waitFor(() -> shown() instanceof NewsFragment);
        assertEquals(2, list().getCount());

        activity.findViewById(R.id.buttonSongs).performClick();
        idleFor(100);
        // A non-empty list is shown as it is, without a fetch, so cutting it to one item gives one
        // row.
        activity.newsArrayList = new ArrayList<>(activity.newsArrayList.subList(0, 1));
        activity.findViewById(R.id.buttonNews).performClick();
        idleFor(100);
        assertTrue(shown() instanceof NewsFragment);
        assertEquals(1, list().getCount());
    }

    @Test
    public void articleShowsParagraphsAndMoreOpensTheLink() {
        launch();
        activity.findViewById(R.id.buttonNews).performClick();
        idleFor(100);
        // Clicks position 1, which opens the second item, the duet chart article.
        list().performItemClick(null, 1, 0);
        idleFor(100);
        LinearLayout article = shown().getView().findViewById(R.id.linearLayout);
        assertEquals("A new duet chart", ((TextView) article.findViewById(R.id.textViewTitle)).getText().toString());
        // image, title, three paragraphs, "More ..."
        assertEquals(6, article.getChildCount());
        // Child 4 is the third paragraph (image 0, title 1, paragraphs 2 to 4), and the app
        // prefixes each paragraph with a tab.
        assertEquals("\tThe full chart is published every Friday.", ((TextView) article.getChildAt(4)).getText().toString());
        TextView more = (TextView) article.getChildAt(5);
        assertEquals("More ...", more.getText().toString());
        more.performClick();
        idleFor(100);
        assertTrue(shown() instanceof NewsWebFragment2);
        // The "More ..." view opens the item's link in NewsWebFragment2.
        assertEquals("https://news.example.org/duet-chart", shadowOf((WebView) shown().getView()).getLastLoadedUrl());
    }

    @Test
    public void parserSplitsParagraphsAndKeepsItemsApart() throws Exception {
        // The channel's own title comes before any item, so it must not become an item's title.
        ArrayList<News> news = parse("<rss><channel><title>Feed</title>"
                + "<item><title>One</title><link>https://a/1</link><description>First.\n  Second.\n</description>"
                + "<enclosure url=\"https://a/1.jpg\" type=\"image/jpeg\"/></item>"
                + "<item><title>Two</title></item></channel></rss>");
        assertEquals(2, news.size());
        assertEquals("One", news.get(0).title);
        assertEquals("https://a/1", news.get(0).link);
        assertEquals("https://a/1.jpg", news.get(0).img);
        assertArrayEquals(new String[]{"First.", "Second."}, news.get(0).description);
        assertEquals("Two", news.get(1).title);
        // The second item has no description and keeps the parser's one-empty-string default.
        assertArrayEquals(new String[]{""}, news.get(1).description);
    }

    @Test(expected = XmlPullParserException.class)
    public void parserRejectsMalformedXml() throws Exception {
        // The title is still open when </item> arrives, so the parser throws on the mismatched end
        // tag.
        parse("<rss><channel><item><title>Broken</item></channel></rss>");
    }

    private static ArrayList<News> parse(String xml) throws Exception {
        return new StackOverflowXmlParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }
}
