/**
 * The grid of tiles a map is built from, indexed by column and row.
 */
public class TileMap {
	private Tile[][] tiles;

	public TileMap(int rows, int cols) {
		tiles = new Tile[rows][cols];
	}

	public void setTile(int col, int row, Tile tile) {
		tiles[row][col] = tile;
	}

	public Tile getTile(int col, int row) {
		return tiles[row][col];
	}
}
