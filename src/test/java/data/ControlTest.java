/*
 * Checks the Control model through its package-level food field. A new game starts with head (25,
 * 15) and body below it. A move shifts the head by the Movement offset. Reaching food adds 10
 * points and one segment.
 */
package data;

import static org.junit.Assert.*;

import org.junit.Test;

public class ControlTest {
	
	@Test
	public void moveAddsTheOffsetToTheHeadAndKeepsTheLength() {
		Control c = new Control();
		// Food far from the path, so this move cannot eat.
		c.food = new Location(0, 0);
		assertEquals("(25, 15)(25, 16)(25, 17)", c.toString(c.getSnake()));
		assertTrue(c.move(Movement.LEFT));
		assertEquals("(24, 15)(25, 15)(25, 16)", c.toString(c.getSnake()));
		assertEquals(24, c.getHeadLocation().getX());
	}
	
	@Test
	public void eatingScoresGrowsAndPutsNewFoodOffTheSnake() {
		Control c = new Control();
		c.food = new Location(25, 14);
		assertTrue(c.move(Movement.UP));
		assertEquals(10, c.getScore());
		assertEquals("(25, 14)(25, 15)(25, 16)(25, 17)", c.toString(c.getSnake()));
		for (Location l : c.getSnake()) {
			assertFalse(l.getX() == c.getFood().getX() && l.getY() == c.getFood().getY());
		}
		c.resetScore();
		assertEquals(0, c.getScore());
	}
	
	@Test
	public void theWallsEndTheGameOutsideTheBoard() {
		Control c = new Control();
		// 24 moves take the head from x 25 to 49; the 25th, to x 50, returns false.
		for (int x = 26; x <= 49; x++) {
			assertTrue(c.move(Movement.RIGHT));
		}
		assertFalse(c.move(Movement.RIGHT));
		c = new Control();
		// Step left first so going down misses the body; from y 15, 14 moves reach y 29.
		c.move(Movement.LEFT);
		for (int y = 16; y <= 29; y++) {
			assertTrue(c.move(Movement.DOWN));
		}
		assertFalse(c.move(Movement.DOWN));
	}
	
	@Test
	public void turningBackIntoTheBodyEndsTheGame() {
		// Down from (25, 15) lands on (25, 16), the second segment.
		assertFalse(new Control().move(Movement.DOWN));
	}
}
