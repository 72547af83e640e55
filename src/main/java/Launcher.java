/*
 * Entry point for the agent. With -version as the first argument, it prints the module version of
 * agent.jar and exits. Otherwise it deletes a marker file, sets the resource bundle name to
 * "agent", and constructs an AgentMain that starts with the given arguments.
 */
import Agent.progress.AgentSupport;
import Agent.AgentMain;

import app.core.ResourceManager;

import java.io.File;

public class Launcher {
    public static void main(String args[]) {
        if(args.length > 0 && args[0].equals("-version")) {
            System.out.println("Examplesoft RemoteCall Agent Version is " + AgentSupport.getModuleVersion("agent.jar"));
            return;
        }

        // remove the rerun marker file
        new File("/examplecorp/tmp/.rerun").delete();

        ResourceManager.forBundle("agent");         //set resource bundle name
        new Launcher(args);
    }

    private Launcher(String[] args) {
        AgentMain agent = new AgentMain();
        agent.start(args);
    }
}
