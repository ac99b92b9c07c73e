/*
 * Starts the program through Run.main with one option string and inspects the window it opens.
 * start returns the first frame that is still displayable and checks its title. closeFrames
 * disposes every frame after each test. Disposed frames still appear in Frame.getFrames, but they
 * are not displayable, so start skips windows left over from earlier tests.
 */
package run;

import static frame.LabelPanelTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/**
 * 以命令行参数启动程序，检查“- help”与“- set”
 */
public class RunTest {

	@After
	public void closeFrames() {
		for (Frame frame : Frame.getFrames()) {
			frame.dispose();
		}
	}

	private static Frame start(String option) {
		Run.main(new String[] { option });
		for (Frame frame : Frame.getFrames()) {
			// Skips frames disposed by earlier tests, which Frame.getFrames still returns.
			if (frame.isDisplayable()) {
				assertEquals("购物车项目数据库初始化", frame.getTitle());
				return frame;
			}
		}
		throw new AssertionError("no window");
	}

	@Test
	public void helpPrintsOptionsAndOpensLockedWindow() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush and UTF-8 let the Chinese help text be captured intact; the finally block
		// restores the console even if startup fails.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		Frame frame;
		try {
			// The option is a single argument that includes the space.
			frame = start("- help");
		} finally {
			System.setOut(out);
		}
		String text = printed.toString(StandardCharsets.UTF_8);
		assertTrue(text.contains("- set 允许高级配置"));
		assertTrue(text.contains("- help 帮助"));
		assertFalse(find(frame, JCheckBox.class).isEnabled());
		assertFalse(find(frame, JTextField.class).isEditable());
		assertFalse(find(frame, JPasswordField.class).isEditable());
	}

	@Test
	public void setLetsFieldsBeUnlocked() {
		Frame frame = start("- set");
		JCheckBox box = find(frame, JCheckBox.class);
		assertTrue(box.isEnabled());
		// Each click flips both fields between editable and locked, so a second click restores the
		// locked state.
		box.doClick();
		assertTrue(find(frame, JTextField.class).isEditable());
		assertTrue(find(frame, JPasswordField.class).isEditable());
		box.doClick();
		assertFalse(find(frame, JTextField.class).isEditable());
		assertFalse(find(frame, JPasswordField.class).isEditable());
	}
}
