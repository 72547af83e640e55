// Stand-in for the product's chat program (not the product, nor the agent's own Launcher): stub.ChildStub.

import java.io.IOException;

public class Launcher {

	public static void main(String[] args) throws IOException {
		stub.ChildStub.main(args);
	}
}
