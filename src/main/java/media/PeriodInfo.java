/*
 * Empty class that declares no state or behavior.
 */
package media;

public class PeriodInfo {
}
