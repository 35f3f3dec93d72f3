/*
 * Holds one custom permission name as a string constant, grouped under a nested class.
 */
package belrarix.publisher;

public final class Manifest { 
    public static final class permission {
        public static final String C2D_MESSAGE="belrarix.publisher.permission.C2D_MESSAGE";
    }
}
