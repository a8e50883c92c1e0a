/*
 * Three modes: DoNotDrink, Tandem and Pavement; HowToDestination carries one.
 */
package safety

enum class HowToDradaLinMode {
    DoNotDrink, Tandem, Pavement,
}
