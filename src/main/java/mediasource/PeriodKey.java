/*
 * Empty class that declares nothing beyond its type.
 */
package mediasource;

public class PeriodKey {
}
