/*
 * Drives one controller end to end: logs in, prints its reported name and size, builds a
 * one-program playlist with a text area next to a drawn image, writes and plays it, writes a
 * dynamic area, captures the screen, then runs a UDP search for controllers for about a second
 * before logging out. Each step prints its return value, so the output of a run shows which call
 * failed.
 */
package example;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import milato.y2.Y2Screen;
import milato.y2.Y2ScreenFactory;
import milato.y2.play.DynamicPlayFile;
import milato.y2.play.PicArea;
import milato.y2.play.ProgramPlayFile;
import milato.y2.play.TextArea;

/**
 * Logs in to the controller at the url given, prints its properties, writes and plays a playlist,
 * writes a dynamic area, captures the screen, finds controllers over UDP and logs out.
 */
public class Y2Example {
	public static void main(String[] args) throws Exception {
		// With no argument the controller is expected at the loopback address on port 8080.
		String url = args.length > 0 ? args[0] : "http://127.0.0.1:8080";
		Y2Screen screen = new Y2Screen(url);
		System.out.println("login: " + screen.login("guest", "guest"));
		System.out.println("properties: " + screen.getName() + ", " + screen.getWidth() + "x" + screen.getHeight());

		// The logo is 32 by 16, the same as the last two arguments of the picture area it fills.
		BufferedImage logo = new BufferedImage(32, 16, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = logo.createGraphics();
		g.setColor(Color.ORANGE);
		g.fillOval(0, 0, 32, 16);
		g.dispose();

		ProgramPlayFile program = new ProgramPlayFile(1);
		TextArea text = new TextArea(0, 0, 96, 16);
		text.addTextSection("Hello from milato.y2");
		program.getAreas().add(text);
		PicArea pic = new PicArea(96, 0, 32, 16);
		pic.addPage(logo, "png");
		program.getAreas().add(pic);
		String playlist = screen.writePlaylist(program);
		System.out.println("playlist: " + playlist);
		System.out.println("play: " + screen.play(playlist));

		DynamicPlayFile dynamic = new DynamicPlayFile();
		dynamic.createArea(0, 16, 128, 16).addText("dynamic text");
		System.out.println("dynamic: " + screen.dynamic().write(dynamic));

		BufferedImage capture = screen.capture();
		System.out.println("capture: " + capture.getWidth() + "x" + capture.getHeight());

		Y2ScreenFactory factory = new Y2ScreenFactory("127.0.0.1");
		factory.listenSearchControllers((pid, barcode, output) -> System.out.println("found: " + pid + ", " + barcode));
		factory.start();
		factory.searchControllers();
		// Search replies arrive through the listener while the factory runs, so the one-second
		// sleep gives them time to come in before stop.
		Thread.sleep(1000);
		factory.stop();

		screen.logout();
		System.out.println("logout");
	}
}
