package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.jalsavio.android.callrecording3.R;
import com.jalsavio.android.callrecordinglite.Host;
import com.jalsavio.android.callrecordinglite.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import common.ListItem;
import standin.WebServer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	// MainActivity's options menu entries
	private static final int MENU_01 = 3;
	private static final int MENU_02 = 4;
	private static final int MENU_04 = 5;

	private MainActivity main;
	private WebServer webServer;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		shadowOf(Host.firstStart()).getNextStartedActivity();
		webServer = Host.webServer();
		main = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("new", "0")).setup().get();
	}

	@After
	public void tearDown() {
		webServer.stop();
		Host.cleanUp();
	}

	// the school menus open their pages and sub-menus, the title gets ">" + item, back pops the stack
	@Test
	public void schoolMenusOpenPagesAndBackPopsThem() {
		String title = main.getSupportActionBar().getTitle().toString();
		ListView list = openMenu(MENU_01);
		assertEquals(7, list.getCount());
		tap(list, 0);
		assertTrue(shown() instanceof Show_Html);
		assertEquals(title + ">" + ((ListItem) list.getItemAtPosition(0)).getSubject(), main.getSupportActionBar().getTitle());
		back();
		assertTrue(shown() instanceof Menu_01);
		assertEquals(title, main.getSupportActionBar().getTitle());

		list = openMenu(MENU_02);
		assertEquals(3, list.getCount());
		tap(list, 0);
		assertTrue(shown() instanceof Menu_02_01);
		assertEquals(13, ((ListView) main.findViewById(R.id.list)).getCount());
		back();
		assertTrue(shown() instanceof Menu_02);
		tap((ListView) main.findViewById(R.id.list), 1);
		assertTrue(shown() instanceof Menu_02_02);
		ListView sub = (ListView) main.findViewById(R.id.list);
		assertEquals(3, sub.getCount());
		tap(sub, 0);
		assertTrue(shown() instanceof Show_Html);
		back();
		back();
		tap((ListView) main.findViewById(R.id.list), 2);
		assertTrue(shown() instanceof Show_Html);
	}

	// a page comes from the web server, rewritten by XmlParser (absolute links, font tags, lines 24-44 dropped)
	@Test
	public void pageIsFetchedRewrittenAndShown() throws Exception {
		StringBuilder page = new StringBuilder("<img src=\"/_image/a.jpg\">\n");
		for (int i = 2; i <= 50; i++) {
			page.append("<li>line ").append(i).append("</li>\n");
		}
		webServer.stop();
		webServer = Host.webServer("m.school.example/html/0101.html", page.toString());

		tap(openMenu(MENU_01), 0);
		final WebView web = (WebView) main.findViewById(R.id.web);
		Host.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);

		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html.startsWith("<img src=\"http://m.school-portal.example/_image/a.jpg\">"));
		assertTrue(html.contains("<li><font size=\"4px\">line 23</li>\n<li><font size=\"4px\">line 45</li>"));
		assertFalse(html.contains("line 24<") || html.contains("line 44<"));
		assertEquals(View.GONE, main.findViewById(R.id.showweb_progressbar).getVisibility());
		String copy = new String(Files.readAllBytes(new File("/sdcard/ktgn_html.xml").toPath()), "UTF-8");
		assertTrue(copy.contains("line 30"));
	}

	// the seven "more apps" rows open market links, with a native ad stand-in; no market app -> a toast
	@Test
	public void moreAppsRowsOpenMarketLinks() {
		ListView list = openMenu(MENU_04);
		assertTrue(((ViewGroup) main.findViewById(R.id.adView)).getChildAt(0) instanceof NativeExpressAdView);
		String[] apps = { "flashlight", "voicerecordinglite", "searchsong", "mlbmaster", "address", "callflicker", "newsmaster" };
		assertEquals(apps.length, list.getCount());
		for (int i = 0; i < apps.length; i++) {
			tap(list, i);
			Intent market = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals("market://details?id=com.example.android." + apps[i], market.getDataString());
		}

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(list, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}

	private ListView openMenu(int item) {
		shadowOf(main).clickMenuItem(item);
		ShadowLooper.idleMainLooper();
		return (ListView) main.findViewById(R.id.list);
	}

	private void tap(ListView list, int position) {
		shadowOf(list).performItemClick(position);
		ShadowLooper.idleMainLooper();
	}

	private void back() {
		main.onBackPressed();
		ShadowLooper.idleMainLooper();
	}

	private Fragment shown() {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}
}
