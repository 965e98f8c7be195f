/*
 * Runs FriendList against a local HTTP server that plays the Graph API, and waits for the friend
 * rows to appear. It then clicks Bob and checks that SantaActivity starts with his picture at the
 * display size. Native graphics mode makes bitmaps hold real pixels that can be compressed,
 * decoded and compared.
 */
package com.km.facebookutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ListView;

import com.km.maker.santa.R;
import com.km.maker.santa.Ui;
import com.km.maker.santa.ui.SantaActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendListTest {

	private HttpServer graph;

	@After
	public void stop() {
		// Frees the server's port after each test.
		graph.stop(0);
	}

	/**
	 * A Graph API on this machine: two friends, and a green picture for Bob.
	 */
	private void serveGraph() throws Exception {
		Bitmap picture = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.GREEN);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		graph = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		serve("/me/friends", "{\"data\":[{\"id\":\"11\",\"name\":\"Alice\"},{\"id\":\"22\",\"name\":\"Bob\"}]}".getBytes("UTF-8"));
		serve("/22/picture", png.toByteArray());
		graph.start();
		// The base URL ends in a slash because FriendList appends the friend id straight after it.
		System.setProperty("facebook.graph.url", "http://127.0.0.1:" + graph.getAddress().getPort() + "/");
	}

	private void serve(String path, byte[] body) {
		graph.createContext(path, exchange -> {
			// Sending the length up front gives the body a fixed length; closing the exchange ends
			// the response.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	@Test
	public void listsTheFriendsAndAPickOpensTheEditorOnTheirPicture() throws Exception {
		serveGraph();
		FriendList activity = Robolectric.buildActivity(FriendList.class).setup().get();
		ListView friends = (ListView) activity.findViewById(R.id.friendsview);
		// The rows arrive from a worker thread through a main-looper post, so the test idles the
		// looper until both rows are there.
		Ui.waitFor(() -> friends.getAdapter().getCount() == 2);
		assertEquals("Alice", friends.getAdapter().getItem(0));
		assertEquals("Bob", friends.getAdapter().getItem(1));

		// Cleared so the size and colour checks below can pass only on the bitmap this pick
		// produces.
		SantaActivity.bmp = null;
		// Row 1 is Bob, id 22, the only friend whose picture is served.
		shadowOf(friends).performItemClick(1);
		Ui.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(SantaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), SantaActivity.bmp.getWidth());
		assertEquals(activity.getWindowManager().getDefaultDisplay().getHeight(), SantaActivity.bmp.getHeight());
		assertEquals(Color.GREEN, SantaActivity.bmp.getPixel(5, 5));
	}
}
