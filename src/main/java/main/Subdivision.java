package main;

import data.DataOrganizer;

import org.locationtech.jts.geom.Geometry;

/**
 * A DataOrganizer which can be given a polygon directly.
 */
class Subdivision extends DataOrganizer {

    public Subdivision() {
    }

    @Override
    public void processData(Geometry dataPoly) {
        // Sets up the geometry wrapper and the DCEL from the same polygon.
        initGeomWrapper(dataPoly);
        this.setDcel(DataOrganizer.multiPolyToDcel(dataPoly));
    }

}
