/*
 * Runs GameBoard.main on a daemon thread, finds the new frame and plays it. Keys go straight to
 * its key listeners, and its JOptionPane dialogs are answered by setting their value. Each check
 * polls through waitFor, since the game runs on its own threads. Every test ends with end(),
 * answering Game Over with No and disposing the frame.
 */
package gui;

import static org.junit.Assert.*;

import data.Control;
import data.Movement;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Plays the game in its window; needs a display (xvfb-run).
 *
 */
public class GameBoardTest {
	
	@Test
	public void startShowsTheSnakeAndFoodAndMovesUp() throws Exception {
		GameBoard b = start();
		assertEquals("Snake, By Alex Rivera", b.getTitle());
		JPanel p = (JPanel) b.getContentPane().getComponent(0);
		waitFor(() -> {
			BufferedImage img = new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB);
			p.paint(img.getGraphics());
			// Needs at least 81 green pixels for each of the three segments, and exactly 100 red
			// ones for the food.
			return p.isShowing() && p.getHeight() > 0 && b.snake.size() == 3 && count(img, Color.GREEN) >= 3 * 81 && count(img, Color.RED) == 100;
		});
		// With no key pressed, the head keeps x 25 while y falls, so the game starts moving up.
		waitFor(() -> b.control.getHeadLocation().getX() == 25 && b.control.getHeadLocation().getY() < 15);
		end(b);
		// a repaint while the model moves draws the snake whole
		Control c = new Control();
		b.control = c;
		b.snake = c.getSnake();
		Movement[] square = {Movement.LEFT, Movement.DOWN, Movement.RIGHT, Movement.UP};
		// From (25, 15) the cycle Left, Down, Right, Up loops a 2×2 square, and a length-3 snake
		// never meets its body. Each move succeeds while paint reads the same snake list.
		Thread mover = new Thread(() -> {
			for (int i = 0; i < 100000; i++) {
				c.move(square[i % 4]);
			}
		});
		mover.start();
		while (mover.isAlive()) {
			p.paint(new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
		}
	}
	
	@Test
	public void arrowsSteerButNotOnTheCurrentAxis() throws Exception {
		GameBoard b = start();
		// Down is on the vertical axis of the current Up move, so it is ignored.
		press(b, KeyEvent.VK_DOWN);
		assertEquals(Movement.UP, b.move);
		press(b, KeyEvent.VK_LEFT);
		// Right follows Left on the horizontal axis and is ignored.
		press(b, KeyEvent.VK_RIGHT);
		assertEquals(Movement.LEFT, b.move);
		waitFor(() -> b.control.getHeadLocation().getX() < 25);
		end(b);
	}
	
	@Test
	public void spacePausesAndYesResumes() throws Exception {
		GameBoard b = start();
		press(b, KeyEvent.VK_SPACE);
		assertTrue(b.isPaused());
		answer(b, "Continue?", JOptionPane.YES_OPTION);
		waitFor(() -> !b.isPaused());
		end(b);
	}
	
	@Test
	public void theWallEndsTheGameAndYesStartsANewOne() throws Exception {
		GameBoard b = start();
		Control first = b.control;
		// Unsteered, the snake runs up into the wall; Yes should install a new Control and its
		// snake.
		assertTrue(answer(b, "Game Over", JOptionPane.YES_OPTION).contains("Your score was: 0"));
		waitFor(() -> b.control != first && b.snake == b.control.getSnake());
		assertEquals(0, b.control.getScore());
		end(b);
		// the game ends on the move that takes the head off the board
		assertEquals(-1, b.control.getHeadLocation().getY());
	}
	
	private GameBoard start() {
		List<Frame> before = Arrays.asList(Frame.getFrames());
		Thread game = new Thread(() -> GameBoard.main(null));
		game.setDaemon(true);
		game.start();
		// A one-element array, so the lambda can store the frame it finds.
		GameBoard[] b = new GameBoard[1];
		waitFor(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f instanceof GameBoard && !before.contains(f)) {
					b[0] = (GameBoard) f;
				}
			}
			// A set move shows the board has finished starting.
			return b[0] != null && b[0].move != null;
		});
		return b[0];
	}
	
	private void end(GameBoard b) throws Exception {
		answer(b, "Game Over", JOptionPane.NO_OPTION);
		b.dispose();
	}
	
	private String answer(GameBoard b, String text, int option) throws Exception {
		JOptionPane[] pane = new JOptionPane[1];
		waitFor(() -> {
			for (Window w : b.getOwnedWindows()) {
				if (w.isShowing() && w instanceof JDialog) {
					// Each dialog built by JOptionPane holds the pane as the first component of
					// its content pane.
					JOptionPane p = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					if (p.getMessage().toString().contains(text)) {
						pane[0] = p;
					}
				}
			}
			return pane[0] != null;
		});
		// Setting the value on the event thread closes the dialog and hands the option to the code
		// waiting on it.
		SwingUtilities.invokeAndWait(() -> pane[0].setValue(option));
		return pane[0].getMessage().toString();
	}
	
	private void press(GameBoard b, int key) {
		for (KeyListener l : b.getKeyListeners()) {
			// Calls the listeners directly, so the key takes effect before press returns.
			l.keyPressed(new KeyEvent(b, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
		}
	}
	
	private int count(BufferedImage img, Color c) {
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) {
				// Only exact RGB matches count.
				n += img.getRGB(x, y) == c.getRGB() ? 1 : 0;
			}
		}
		return n;
	}
	
	private void waitFor(BooleanSupplier condition) {
		// Polls every 20 ms for up to 30 seconds.
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
			try {
				if (condition.getAsBoolean()) {
					return;
				}
			} catch (RuntimeException e) {
				// a dialog or the board was read while it was still being built; look again
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				fail();
			}
		}
		fail("timed out");
	}
}
