/*
 * Stand-in for SVGAPlayer (not served here): replacements for an animation's images and texts;
 * the stand-in has none to make.
 */
package com.opensource.svgaplayer;

public class SVGADynamicEntity {
}
