// Stand-in for the product's viewer program (not the product): stub.ChildStub, which first prints, one a second,
// the words of the environment variable VIEWER_LINES as lines (e.g. "ChattingGuid 1234"), as the viewer would.

import java.io.IOException;

public class JavaViewerx {

	public static void main(String[] args) throws IOException, InterruptedException {
		String lines = System.getenv("VIEWER_LINES");
		if (lines != null && lines.trim().length() > 0) {
			for (String line : lines.trim().split("\\s+")) {
				Thread.sleep(1000);
				System.out.println(line);
			}
		}
		stub.ChildStub.main(args);
	}
}
