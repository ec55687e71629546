/*
 * Map without a tile grid that keeps landmark and unit lists; drawing and position refresh walk
 * only the landmarks.
 */
package fenviren.preui.grid;

import fenviren.preui.agents.Detonator;

public class TilelessMap extends GenericMap {
    public static TilelessMap map = new TilelessMap();




    @Override
    public void draw() {
        for (Landmark l : landmarks) {
            l.draw();
        }
    }

    /**
     * Unlike the coordinate overload, links the landmark back to this map and registers it with
     * the tiled map state.
     */
    @Override
    public void placeLandmark(Landmark landmark) {
        landmarks.add(landmark);
        landmark.onMap = this;
        Detonator.INSTANCE.currentGame.getTiledMapState().passMarkerHoverOnly(landmark);

    }

    @Override
    public void recountOnScreenTiles() {
        for (Landmark l: landmarks) {
            l.calcImagePosition();
        }
    }

    @Override
    public void placeUnit(int x, int y, Unit unit) {
        this.units.add(unit);
    }

    @Override
    public void placeLandmark(int x, int y, Landmark landmark) {
        landmarks.add(landmark);

    }
}
