/*
 * Stand-in for the effect SDK's native renderer libeffect, which EffectExtension loads: an empty
 * library, since no Java method of this project calls into it.
 */
