// Stand-in for the circle ripple shape of com.rodolfonavalon:shape-ripple-library (not served): the shape
// the order QR screen hands to the ShapeRipple stand-in.
package com.rodolfonavalon.shaperipplelibrary.model;

/**
 * Has an empty body, so it draws nothing, unlike the library's Circle, which draws each ripple as
 * a circle.
 */
public class Circle {
}
