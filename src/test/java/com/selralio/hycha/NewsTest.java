package com.selralio.hycha;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selralio.hycha.search.SearchActivity;
import com.selralio.hycha.search.database.SearchDataUtils;
import com.selralio.hycha.uploadinformation.UploadInformationActivity;
import com.selralio.hycha.valrovo.ValroVoActivity;
import com.selralio.hycha.valrovo.activity.NewValroVoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.device.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** News list, news detail, news search with history, the upload tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Each call logs in a fresh number, so every test starts with its own account and reads and
     * history of its own.
     */
    private static Phone newsTab() {
        return Backend.logIn(Backend.toLogin(), Backend.newNumber()).tap("tab_news");
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static int rows(Phone phone, String id) {
        return ((RecyclerView) phone.find(id)).getAdapter().getItemCount();
    }

    private static int fragments(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().size();
    }

    /** The tags of the search history, newest first. */
    private static List<String> history(Phone phone) {
        List<String> tags = new ArrayList<>();
        ViewGroup cloud = (ViewGroup) phone.find("tcl_search_history_tag");
        // The null check keeps this from failing when no history view is shown, and returns an
        // empty list instead.
        for (int i = 0; cloud != null && i < cloud.getChildCount(); i++) {
            tags.add(((TextView) cloud.getChildAt(i).findViewById(R.id.tv_tag_text)).getText().toString());
        }
        return tags;
    }

    @Test
    public void newsListPagesUntilAnEmptyPageAndRefreshStartsOver() {
        Phone phone = newsTab();
        assertEquals("行业新闻", text(phone, "title_name"));
        assertEquals(10, rows(phone, "rv_list"));
        // newest first, with source, time and reads
        assertEquals("个人信用报告查询新规解读", text(phone, "tv_title"));
        assertEquals("来源：信用中国", text(phone, "tv_source"));
        assertEquals("2024-05-20", text(phone, "tv_time"));
        assertTrue(text(phone, "tv_read").matches("阅读\\d+"));

        // Load-more runs inside the failing window, so the indicator has to stop even though no
        // page arrived.
        Backend.failing("/valroVo/getNewsList", () -> assertFalse(Backend.spinning(phone.refresh("srl_refresh", true), "srl_refresh")));
        phone.refresh("srl_refresh", true);
        // 10 rows from page 1 plus 2 from page 2.
        assertEquals(12, rows(phone, "rv_list"));   // the failed page is asked again
        // page 3 comes back empty: paging ends
        phone.refresh("srl_refresh", true);
        assertEquals(12, rows(phone, "rv_list"));
        assertNotNull(phone.find("没有更多数据了"));

        // Pull-down refresh (false) starts again from page 1 and removes the end-of-list footer.
        phone.refresh("srl_refresh", false);
        assertEquals(10, rows(phone, "rv_list"));
        assertNull(phone.find("没有更多数据了"));
    }

    @Test
    public void newsItemShowsItsArticleImageAndCountsTheRead() {
        Phone phone = newsTab();
        // substring(2) skips the two-character "阅读" prefix, so "阅读57" gives 57.
        int reads = Integer.parseInt(text(phone, "tv_read").substring(2));
        phone.pick(0);
        assertTrue(phone.top() instanceof NewValroVoDetailsActivity);
        assertEquals("文章详情", text(phone, "title_name"));
        // the long detail image the server stand-in serves (180 x 480)
        ImageView image = (ImageView) phone.find("iv_img");
        assertNotNull(image.getDrawable());
        // Compares the drawable's own size, so the check holds however the ImageView scales it.
        assertTrue(image.getDrawable().getIntrinsicHeight() > image.getDrawable().getIntrinsicWidth());

        phone.tap("title_back");
        assertTrue(phone.top() instanceof MainActivity);
        // The count is read after a pull-down, which fetches page 1 again with the incremented
        // reads.
        phone.refresh("srl_refresh", false);
        assertEquals("阅读" + (reads + 1), text(phone, "tv_read"));
    }

    @Test
    public void searchFindsTitlesOpensResultsAndKeepsAClearableHistory() {
        Phone phone = newsTab().tap("title_right_icon");
        assertTrue(phone.top() instanceof SearchActivity);
        // the very first search of the page shows only matching titles
        phone.type("et_search", "信用").tap("搜索");
        assertEquals(3, rows(phone, "rv_news_list"));
        // A failed pull-down must stop the indicator and keep the results shown, as the next line
        // checks.
        Backend.failing("/valroVo/getNewsList", () -> assertFalse(Backend.spinning(phone.refresh("srl_refresh", false), "srl_refresh")));
        assertTrue(text(phone, "tv_title").contains("信用"));
        phone.pick(0);
        assertTrue(phone.top() instanceof NewValroVoDetailsActivity);
        phone.back();

        phone.tap("title_back");
        assertEquals("信用", history(phone).get(0));
        // a history tag searches again
        phone.type("et_search", "").tap("信用");
        assertEquals("信用", text(phone, "et_search"));
        assertEquals(3, rows(phone, "rv_news_list"));

        phone.tap("title_back").tap("清空");
        assertEquals("确定删除全部搜索历史吗？", ((TextView) phone.dialog().findViewById(R.id.tv_dialog_content)).getText().toString());
        phone.tap("确定");
        assertTrue(history(phone).isEmpty());
        assertNotNull(phone.find("暂无搜索记录"));
        assertNull(phone.find("清空"));
        // The stored list is checked as well as the view, so the clear is not only visual.
        assertTrue(SearchDataUtils.getHistoryKeyList().isEmpty());

        // eleven results: a failed load-more's page is asked again
        int seed = Backend.server().addNews("征信周报", 11);
        try {
            phone.type("et_search", "周报").tap("搜索");
            // 11 matches fill page 1 with 10 and leave 1 for page 2.
            assertEquals(10, rows(phone, "rv_news_list"));
            Backend.failing("/valroVo/getNewsList", () -> assertFalse(Backend.spinning(phone.refresh("srl_refresh", true), "srl_refresh")));
            phone.refresh("srl_refresh", true);
            assertEquals(11, rows(phone, "rv_news_list"));
        } finally {
            Backend.server().dropNews(seed);
        }
    }

    @Test
    public void emptyAndUnmatchedSearchesAndTheNineKeyHistory() {
        Phone phone = newsTab();
        // nine earlier searches, newest first
        List<String> nine = Arrays.asList("k9", "k8", "k7", "k6", "k5", "k4", "k3", "k2", "k1");
        // A separate list is passed, so `nine` stays the expected value whatever the save does
        // with its argument.
        SearchDataUtils.saveSearchHistoryKeyList(new ArrayList<>(nine));
        phone.tap("title_right_icon");
        assertEquals(nine, history(phone));

        // an empty search stays on the history and saves nothing
        phone.type("et_search", "  ").tap("搜索");
        assertEquals(nine, history(phone));
        assertNull(phone.find("rv_news_list"));

        // a word no title has: no rows, the no-result tip; the key still goes first into the history
        phone.type("et_search", "量子计算").tap("搜索");
        assertEquals("未找到相关结果", text(phone, "tv_search_tip"));
        assertNull(phone.find("rv_news_list"));
        phone.tap("title_back");
        List<String> kept = history(phone);
        // The history holds at most nine keys: the new key goes first and the oldest, k1, drops
        // out.
        assertEquals(9, kept.size());
        assertEquals("量子计算", kept.get(0));
        assertFalse(kept.contains("k1"));
    }

    @Test
    public void newsTabAndSearchSurviveARotation() {
        Phone phone = newsTab();
        // Opened directly, outside MainActivity's tabs, so rotation is tested on the page alone.
        phone.top().startActivity(new Intent(phone.top(), ValroVoActivity.class));   // the news page on its own
        phone.settle();
        phone.top().recreate();
        phone.settle();
        // One fragment after recreate means the restored fragment was not added a second time.
        assertEquals(1, fragments(phone.top()));
        phone.tap("title_right_icon").top().recreate();
        phone.settle();
        assertEquals(3, fragments(phone.top()));
        phone.type("et_search", "信用").tap("搜索");
        assertEquals(3, rows(phone, "rv_news_list"));
    }

    @Test
    public void uploadTabIsAnEmptyPortraitPage() {
        Phone phone = Backend.logIn(Backend.toLogin(), Backend.newNumber()).tap("tab_upload");
        // The tab is hosted through the LocalActivityManager under this id, while the top activity
        // stays MainActivity.
        Activity tab = ((MainActivity) phone.top()).getLocalActivityManager().getActivity("UPLOAD_INFORMATION");
        assertTrue(tab instanceof UploadInformationActivity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, tab.getRequestedOrientation());
        // No child under the content view: the page sets no layout.
        assertEquals(0, ((ViewGroup) tab.findViewById(android.R.id.content)).getChildCount());
        assertTrue(phone.find("tab_upload").isSelected());
    }
}
