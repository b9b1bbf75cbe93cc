/*
 * An empty class with no members.
 */
package com.garlevel.helper;

public class StarTimerSound
{
}
