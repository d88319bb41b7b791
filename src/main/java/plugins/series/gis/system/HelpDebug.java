/*
 * Shows debug messages in an AWT window and can write them to the Constants.DEBSTR file. Text goes
 * in at position 0, so the newest message is always on top. fout appends one line to the file and
 * fclear empties it; if either fails, a message goes to the window instead. The text area exists
 * only once the constructor finishes, so out must not be called earlier.
 */
package plugins.series.gis.system;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.TextArea;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class HelpDebug extends Frame {
    TextArea textArea;

    public HelpDebug() {
        super("HelpDebug Output Window");
        pack();
        setBounds(200, 0, 300, 200);
        // Shown before the text area is added, so the frame is laid out again once it is in.
        show();
        textArea = new TextArea();
        textArea.setText("[New debug session]");
        setLayout(new BorderLayout());
        add("Center", textArea);
        validate();
    }

    public void out(String string) {
        textArea.insert(string + '\n', 0);
    }

	public void out(Object object) {
		// String.valueOf turns a null object into the text "null" instead of throwing.
		textArea.insert(String.valueOf(object) + '\n', 0);
	}

    public void fout(String string) {
    	try {
    		File f = new File(Constants.DEBSTR);
			// Opens in append mode, so earlier lines stay.
			FileWriter fw = new FileWriter(f, true);
			fw.write(string + '\n');
			fw.close();

    	}
		catch (IOException e) {
			out("Uh-ty!!!!!!!");
		}
	}

    public void fclear() {
    	try {
    		File f = new File(Constants.DEBSTR);
			// Opens without append, so the file is truncated to empty.
			FileWriter fw = new FileWriter(f, false);
			fw.write("");
			fw.close();
    	}
		catch (IOException e) {
			out("Uh-ty!!!!!!!");
		}
    }

    /**
     * Integers and doubles get a "Value =" prefix, unlike strings and objects.
     */
    public void out(int x) {
        textArea.insert("Value =" + x + '\n', 0);
    }

    public void out(double x) {
        textArea.insert("Value =" + x + '\n', 0);
    }
}
