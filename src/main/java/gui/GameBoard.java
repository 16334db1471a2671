/*
 * Builds a fixed 500 by 300 window that runs and draws the Control snake game. The constructor
 * creates the Control, shares its snake list and food, adds the panel and key listener, then runs
 * the game loop in startGame on the constructing thread. Key presses write the shared volatile
 * move and paused fields, which the loop reads on each pass. Painting locks on control while it
 * walks the snake list, the same monitor Control.move holds while changing it. On game over, a yes
 * answer replaces control, snake and food, then restarts the loop by a recursive call.
 */
package gui;

import data.Control;
import data.Location;
import data.Movement;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * GUI for Snake
 *
 */
public class GameBoard extends JFrame {
	
	/**
	 * Space flips this flag and the loop checks it once per pass; a yes answer in the dialog flips
	 * it back.
	 */
	volatile Boolean paused = false;
	LinkedList<Location> snake;
	Control control;
	/**
	 * Written by the key listener and read by the game loop; volatile lets the loop see the latest
	 * key press.
	 */
	volatile Movement move;
	Location food;
	Graphics graph;
	
	// Creates game window
	public GameBoard(String title) {
		super();
		this.pack();

		this.setTitle(title);
		this.setSize(500, 300);
		this.setVisible(true);
		this.setDefaultCloseOperation(EXIT_ON_CLOSE);
		this.setResizable(false);
		BoardPanel bp = new BoardPanel();
		this.repaint();
		this.control = new Control();
		// This is Control's own list, so each move shows up in later paints without fetching it
		// again.
		this.snake = this.control.getSnake();
		this.food = this.control.getFood();
		this.add(bp);
		
		//Let the game begin
		InputListener iListen = new InputListener();
		this.addKeyListener(iListen);
		System.out.println("calling repaint");
		paintComponents(this.getGraphics());
		
		super.repaint();
		
		// startGame blocks here until the player declines a restart, so the constructor returns
		// only after that.
		bp.startGame();
	}
	
	
	/**
	 * Runs the game loop and paints the snake, score and food.
	 *
	 */
	public class BoardPanel extends JPanel {
		
		private void startGame() {
			this.repaint();
			move = Movement.UP;
			// Delay in milliseconds per step: 95 at first, 75 once the score passes 300, and 55
			// past 600. The score rises by 10 per food, so the 31st food gives 310 and a 75 ms
			// delay.
			int speed = 95;
			// Each pass calls move twice, here and below, with a sleep and repaint after the
			// second, so the snake advances two cells per pass. The loop ends when either call
			// reports an invalid step.
			while(control.move(move)) {
				if (paused) {
					int again = JOptionPane.showConfirmDialog(this, "Continue? " + control.getScore() + " Continue?");
					if (again == JOptionPane.YES_OPTION) {
						paused = !paused;
					} else {
						System.exit(0);
					}
				}
				if (control.getScore() > 600) 
					 speed = 55;
				else if(control.getScore() > 300) 
					speed = 75;
				try {
					Thread.sleep(speed);
				} catch (InterruptedException e) {
					System.err.println("Thread Error");
				}
				if (!control.move(move)) {
					break;
				}
				this.repaint();
				try {
					Thread.sleep(speed);
				} catch (InterruptedException e) {
					System.err.println("Thread Error");
				}
				this.repaint();
				
			}
			int again = JOptionPane.showConfirmDialog(this, "Game Over. Your score was: " + control.getScore() + " Try again?");
			if (again == JOptionPane.YES_OPTION) {
				control = new Control();
				snake = control.getSnake();
				food = control.getFood();
				startGame();
				repaint();
			} 
		}


		@Override
		public void paintComponent(Graphics g) {
			graph = g;
			g.setColor(Color.WHITE);
			//Redraw background each repaint
			g.fillRect(0,0, 500, 300);
			
			//Draw snake
			g.setColor(Color.GREEN);
			// Locking control matches the synchronized move method, so the list is not changed
			// while it is iterated here.
			synchronized (control) {
				for (Location l: snake) {
					// Each board cell is 10 pixels, so cell (25,15) is drawn at pixel (250,150).
					g.fillRect(l.getX() * 10, l.getY() * 10, 10, 10);
					g.setColor(Color.WHITE);
					g.drawRect(l.getX() * 10, l.getY() * 10, 10, 10);
					g.setColor(Color.GREEN);
				}
			}
			
			// Draw Score (TOP LEFT)
			g.drawString(String.valueOf(control.getScore()) , 10, 10);
			
			// Draw food
			food = control.getFood();
			g.setColor(Color.RED);
			g.fillRect(food.getX() * 10, food.getY() * 10, 10, 10);
		}


	
	}
	
	/** 
	 * Detects inputs from games, calls repaint().
	 *
	 */
	public class InputListener implements KeyListener {
		@Override
		public void keyPressed(KeyEvent keyInput) {
			if (keyInput.getKeyCode() == KeyEvent.VK_LEFT) {
				System.out.println("You pressed LEFT");
				// A key on the current axis is ignored, so the direction never flips straight
				// back; pressing LEFT while moving RIGHT keeps RIGHT.
				if (move != Movement.LEFT && move != Movement.RIGHT) {
					move = Movement.LEFT;
				} 
					repaint();
			} else if (  keyInput.getKeyCode() == KeyEvent.VK_UP) {
				System.out.println("You pressed UP");
				if (move != Movement.UP && move != Movement.DOWN) {
					move = Movement.UP;
				}
					repaint();
			} else if ( keyInput.getKeyCode() == KeyEvent.VK_RIGHT) {
					System.out.println("You pressed RIGHT");
					if (move != Movement.LEFT && move != Movement.RIGHT) {
						move = Movement.RIGHT;
					}
					repaint();
			} else if (  keyInput.getKeyCode() == KeyEvent.VK_DOWN) {
				System.out.println("You pressed DOWN");
				if (move != Movement.UP && move != Movement.DOWN) {
					move = Movement.DOWN;
				}
				repaint();
			} else if (keyInput.getKeyCode() == KeyEvent.VK_SPACE) {
				System.out.println("Pause");
				pause();
			}
		}

		/**
		 * Only flips the flag; the loop shows the continue dialog on its next pass.
		 */
		private void pause() {
			paused = !paused;
		}

		@Override
		public void keyReleased(KeyEvent keyInput) {
		}
		@Override
		public void keyTyped(KeyEvent keyInput) {
		}

		
	}
	
	public boolean isPaused() {
		return this.paused;
	}
	
	
	/**
	 * @param args
	 */
	public static void main (String args[]) {
		GameBoard g = new GameBoard("Snake, By Alex Rivera");
		g.repaint();
	}
	
  
}
