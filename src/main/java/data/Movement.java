package data;

/**
 * The four directions, each with its offset. y grows downwards.
 *
 */
public enum Movement {
	UP(0, -1), DOWN(0, 1), LEFT(-1, 0), RIGHT(1, 0);
	
	private final Location offset;
	
	Movement(int x, int y) {
		this.offset = new Location(x, y);
	}
	
	public Location getMovement() {
		return offset;
	}
}
