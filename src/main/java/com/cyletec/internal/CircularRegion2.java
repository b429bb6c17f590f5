/*
 * Immutable circular region with coordinates, radius, enabled flag, label and creation time,
 * compared by id alone. Its builder validates the values before building. toBuilder copies every
 * field back into a builder through the static apply setters, which skip the radius reset that
 * withCoordinates performs.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.GeoCoordinates;

public class CircularRegion2 {
    private final String id;
    private final GeoCoordinates coordinates;
    private final float radius;
    private final boolean enabled;
    private final String label;
    private final long timestamp;
    
    public CircularRegion2(String regionId, GeoCoordinates regionCoordinates, float regionRadius, boolean regionEnabled, String regionLabel, long createdAt) {
        this.id = regionId;
        this.coordinates = regionCoordinates;
        this.radius = regionRadius;
        this.enabled = regionEnabled;
        this.label = regionLabel;
        this.timestamp = createdAt;
    }
    
    /**
     * The copy can be changed and built into a new region with the same id, and that region still
     * equals this one.
     */
    public CircularRegionBuilder toBuilder() {
        CircularRegionBuilder builder = new CircularRegionBuilder(id);
        CircularRegionBuilder.applyLabel(builder, label);
        CircularRegionBuilder.applyCoordinates(builder, coordinates);
        CircularRegionBuilder.applyRadius(builder, radius);
        CircularRegionBuilder.applyEnabled(builder, enabled);
        CircularRegionBuilder.applyTimestamp(builder, timestamp);
        return builder;
    }
    
    public String getId() { return id; }
    public GeoCoordinates getCoordinates() { return coordinates; }
    public float getRadius() { return radius; }
    public long getTimestamp() { return timestamp; }
    
    public String getLabel() { return label; }
    public boolean isEnabled() { return enabled; }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        
        // isAssignableFrom also accepts subclasses, so any CircularRegion2 with an equal id is
        // equal whatever its other fields hold; a null id makes equals and hashCode throw
        // NullPointerException.
        if (CircularRegion2.class.isAssignableFrom(obj.getClass())) {
            CircularRegion2 other = (CircularRegion2) obj;
            return this.id.equals(other.id);
        }
        
        return false;
    }
    
    @Override
    public int hashCode() {
        return id.hashCode();
    }
    
    /**
     * Defaults are no coordinates, radius 0, disabled, label "unknown" and timestamp -1, so build
     * fails until coordinates and a timestamp are set.
     */
    public static class CircularRegionBuilder {
        private final String id;
        private GeoCoordinates coordinates;
        private float radius;
        private boolean enabled;
        private long timestamp = -1L;
        private String label = "unknown";
        
        public CircularRegionBuilder(String regionId) {
            this.id = regionId;
        }
        
        public final CircularRegionBuilder withCoordinates(GeoCoordinates regionCoordinates) {
            this.coordinates = regionCoordinates;
            // Resets the radius to 100. Example: withCircle(lat, lon, 50f).withCoordinates(c) ends
            // with radius 100 and coordinates c, while the reverse order keeps 50 and withCircle's
            // coordinates.
            this.radius = 100.0f;
            return this;
        }
        
        public final CircularRegionBuilder withLabel(String regionLabel) {
            this.label = regionLabel;
            return this;
        }
        
        public final CircularRegionBuilder withEnabled(boolean regionEnabled) {
            this.enabled = regionEnabled;
            return this;
        }
        
        public final CircularRegionBuilder withCircle(double latitude, double longitude, float radius) {
            this.coordinates = new GeoCoordinates(latitude, longitude);
            this.radius = radius;
            return this;
        }
        
        public final CircularRegionBuilder withTimestamp(long createdAt) {
            this.timestamp = createdAt;
            return this;
        }
        
        public final CircularRegion2 build() {
            // The checks run in this order, so a fresh builder fails on its missing coordinates
            // before its zero radius is looked at.
            if (coordinates == null) {
                throw new IllegalArgumentException("Coordinates must be given");
            }
            if (radius <= 0) {
                throw new IllegalArgumentException("Circular region radius must be greater than zero");
            }
            // Example: new CircularRegionBuilder(id).withCircle(1, 2, 30f).build() throws here
            // because the timestamp is still -1; a timestamp of 0 passes.
            if (timestamp < 0) {
                throw new IllegalArgumentException("No creation timestamp provided");
            }
            
            return new CircularRegion2(id, coordinates, radius, enabled, label, timestamp);
        }
        
        // Static setters used by CircularRegion2.toBuilder()
        public static void applyCoordinates(CircularRegionBuilder builder, GeoCoordinates coords) {
            builder.coordinates = coords;
        }
        
        public static void applyRadius(CircularRegionBuilder builder, float rad) {
            builder.radius = rad;
        }
        
        public static void applyEnabled(CircularRegionBuilder builder, boolean ena) {
            builder.enabled = ena;
        }
        
        public static void applyTimestamp(CircularRegionBuilder builder, long ts) {
            builder.timestamp = ts;
        }
        
        public static void applyLabel(CircularRegionBuilder builder, String lbl) {
            builder.label = lbl;
        }
    }
}
