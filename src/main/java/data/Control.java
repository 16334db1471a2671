package data;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public class Control {
	
	LinkedList<Location> snake = new LinkedList<Location>();

	final int MAXWIDTH = 50;
	final int MAXHEIGHT = 30;
	Location food;
	int totalScore = 0;
	
	public Control() {
		snake.add(new Location(25,15));
		snake.add(new Location(25,16));
		snake.add(new Location(25,17));
		System.out.println("Initialized temp:" + toString(snake));
		setFoodLocation();
	}
	
	/**
	 * Advances the snake one cell and returns false when the move ends the game. The new head is
	 * the old head plus the movement offset, e.g. head (25,15) with offset (1,0) gives (26,15).
	 */
	public synchronized boolean move(Movement m) {
		// temporarily append to linklist 
		Location lToAdd = m.getMovement();
		Location newLocation = new Location(snake.peekFirst().getX() + lToAdd.getX(), snake.peekFirst().getY()+lToAdd.getY());
		snake.addFirst(newLocation);
		// checkValidity removes the added head again when it lies inside the board
		
		if (checkValidity(snake))  {
			snake.addFirst(newLocation);
			// if valid, we check if  the new snake gets food, and if so -- increase length next 
			if (newLocation.getX() == food.getX() && newLocation.getY() == food.getY()) {
				System.out.println("Get food");
				incScore();
				grow();
				setFoodLocation();
			}
			// Adding the head and dropping the tail keeps the length unchanged. After grow() the
			// length still rises by one, e.g. 3 segments become 4.
			snake.removeLast();
			return true;
		} else {
			System.out.println("Invalid move ");

			return false;
		}
	}

	/**
	 * Expects a non-empty list. The board is 0..49 by 0..29. An in-bounds head is taken
	 * off the list before the result is returned.
	 */
	public boolean checkValidity(LinkedList<Location> tSnake) {
		Location head = tSnake.peekFirst();


			// Makes sure head enters the game window position
			if (head.getX() < 0 || head.getX() >= MAXWIDTH) {
					return false;
			} else if (head.getY() < 0 || head.getY() >= MAXHEIGHT) {
					return false;
			} else {
				
				// checks if hits any other part of the snake besides head
				Location tempHead = tSnake.removeFirst();
				for (Location l:tSnake) {
					if (l.getX() == tempHead.getX() && l.getY() == tempHead.getY()) {
						return false;
					}
				}
				return true;
			} 
	}
	
	public Location getHeadLocation() {
		return snake.getFirst();
	}

	public LinkedList<Location> getSnake() {
		return snake;
	}
	
	public Location getFood() {
		return this.food;
	}

	private void setFoodLocation() {
		Random x = new Random();
		Random y = new Random();
		// x falls in 0..48 and y in 0..23. A spot on the snake makes the method call itself again
		// for a new spot.
		this.food = new Location (x.nextInt(49), y.nextInt(24));
		
		// MAKE SURE WE DIDN'T JUST CREATE FOOD ON TOP OF SNAKE
		for (Location l: snake) {
			if (l.getX() == this.food.getX() && l.getY() == this.food.getY()) {
				setFoodLocation();
			}
		}
	}
	
	private void grow() {
		snake.addLast(new Location(snake.peekLast().getX()-1,snake.peekLast().getY()-1));
	}
	
	private void incScore() {
		// Each food is worth 10, so the 300 speed threshold is passed after 31 foods.
		totalScore+=10;
	}
	
	public void resetScore() {
		this.totalScore = 0;
	}
	
	public int getScore() {
		return this.totalScore;
	}
	public String toString(LinkedList<Location> s) {
		String out = "";
		for (Location l: s) {
			out += "("+l.getX()+", " + l.getY() +")";
		}
		return out;
	}
	
}
