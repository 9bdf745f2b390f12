/*
 * Tests the news flow: news pushes fed into PushMessagingService decide which rows the news list
 * marks unread and what the menu badge counts, and opening an item shows its details and marks it
 * read. Both tests share DataStorage.instance and the api server, so the stored unread ids come
 * from each newsPush and are checked again after the screens act on them. The helpers find the
 * list once it holds its three items, read each row's title colour as its unread mark, and fetch
 * the news menu badge only after checking that it is visible.
 */
package kg.nambaapps.taxiclient;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.FadeDrawable;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import kg.nambaapps.taxiclient.activities.NewsDetailsActivity;
import kg.nambaapps.taxiclient.services.PushMessagingService;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.ChatActivity;
import kg.nambaapps.taxiclient.views.MainActivity;
import kg.nambaapps.taxiclient.views.NewsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTest {
    @Test
    public void listMarksUnreadNewsAndOpeningOneShowsItMarksItReadAndLowersTheBadge() {
        signIn();
        newsPush(2);
        newsPush(3); // news 1 was read before: its id is no longer stored
        MainActivity main = start(MainActivity.class);
        idle();
        // Two ids are stored, 2 and 3, so the badge counts 2 even though three news items exist.
        assertEquals("2", menuBadge(main).getText().toString());

        menuRow(main, R.string.menu_news).performClick();
        RecyclerView list = newsList(next(NewsActivity.class));
        // Row 0 reads as already read and rows 1 and 2 as unread, matching the two stored ids.
        assertEquals(List.of(false, true, true), unreadMarks(list));

        // Row 2 holds id 3: afterwards the server has 3 as read and only 2 stays unread.
        row(list, 2).performClick();
        NewsDetailsActivity details = next(NewsDetailsActivity.class);
        WebView web = details.findViewById(R.id.newsDetailsWeb);
        // The details text arrives asynchronously, so the test waits until the shadow has recorded
        // a loadDataWithBaseURL call before reading its data.
        waitUntil("the news text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("Бонус за регистрацию", details.getSupportActionBar().getTitle());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("бонусный код на 100 сом"));
        // The month is matched as any run of non-space characters, so whichever spelling the date
        // formatter gives passes; day and year must be exact.
        assertTrue(((TextView) details.findViewById(R.id.newsDetailsCreated)).getText().toString().matches("01 \\S+ 2026"));
        View picture = details.findViewById(R.id.newsDetailsImage);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertTrue(String.valueOf(((SimpleDraweeView) picture).getController()).contains("news-bonus.png"));
        FadeDrawable layers = (FadeDrawable) ((SimpleDraweeView) picture).getHierarchy().getTopLevelDrawable().getCurrent();
        // Layer 3 of the picture's fade drawable is cast to the progress bar, whose colour must be
        // the app's material blue.
        ProgressBarDrawable loading = (ProgressBarDrawable) layers.getDrawable(3).getCurrent();
        assertEquals(details.getColor(R.color.material_blue), loading.getColor());
        assertTrue(api.isNewsRead(PHONE, 3));
        // The OK button on the details screen starts ChatActivity, which is checked as the next
        // started activity.
        details.findViewById(R.id.infoNewsOkk).performClick();
        assertEquals(ChatActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The main screen refreshes its badge only after the looper runs, so idle comes before the
        // badge is read again.
        idle();
        assertEquals("1", menuBadge(main).getText().toString());
        assertEquals(List.of(2), DataStorage.instance.getUnreadNewsIds());
    }

    /** Only stored ids the server still lists are unread; the others are dropped, and a failed list shows the empty state. */
    @Test
    public void unreadAreTheStoredIdsTheServerStillListsAndNoListShowsTheEmptyState() {
        // The pushes store ids 9, 3 and 5, but the server lists only three items, and of these
        // stored ids only 3 is among them.
        signIn();
        newsPush(9);
        newsPush(3);
        newsPush(5);
        NewsActivity news = start(NewsActivity.class);
        // Only the third row is marked unread, and the stored ids shrink to [3]: 9 and 5 are
        // dropped because the server no longer lists them.
        assertEquals(List.of(false, false, true), unreadMarks(newsList(news)));
        assertEquals(List.of(3), DataStorage.instance.getUnreadNewsIds());
        assertEquals(View.GONE, news.findViewById(R.id.noNews).getVisibility());

        // With a token the server rejects, the list request fails, so the second screen has no
        // items and must show its noNews view.
        DataStorage.instance.setToken("expired");
        NewsActivity empty = start(NewsActivity.class);
        waitUntil("the empty state", () -> empty.findViewById(R.id.noNews).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    private static void newsPush(int id) {
        // Each push is a data-only RemoteMessage of type news carrying the id and a fixed title,
        // handed straight to a freshly set up service.
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm")
                .addData("type", "news").addData("id", String.valueOf(id)).addData("title", "Новость").build());
    }

    private static RecyclerView newsList(NewsActivity news) {
        RecyclerView list = news.findViewById(R.id.recyclerView);
        // Every caller expects exactly three items; idle afterwards lets the RecyclerView lay out
        // rows so that view holders exist.
        waitUntil("the news list", () -> list.getAdapter().getItemCount() == 3);
        idle();
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // The view holder is null when the position is not laid out, which makes this throw a
        // NullPointerException rather than return null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A title in the primary text colour marks an unread item. */
    private static List<Boolean> unreadMarks(RecyclerView list) {
        // An unread row is one whose title colour equals textColorPrimary; any other colour counts
        // as read.
        int primary = list.getContext().getColor(R.color.textColorPrimary);
        // The size is fixed at three, the same item count that newsList waits for.
        Boolean[] marks = new Boolean[3];
        for (int i = 0; i < 3; i++)
            marks[i] = ((TextView) row(list, i).findViewById(R.id.newsTitle)).getCurrentTextColor() == primary;
        return List.of(marks);
    }

    private static TextView menuBadge(MainActivity main) {
        // The badge sits in the news row of the main menu; asserting VISIBLE first makes a hidden
        // badge fail here instead of comparing stale text.
        TextView badge = menuRow(main, R.string.menu_news).findViewById(R.id.badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        return badge;
    }
}
