/*
 * Lists the seasonal themes. Each pairs the name compared against the remote flag value with a
 * theme id, a logo resource id and a dynamic-splash switch.
 */
package seasonal

import theme.BrandDrawableIds

enum class Season(val seasonName: String, private val themeId: Int, private val logoResId: Int, val isSplashDynamic: Boolean) {
    HALLOWEEN("halloween", app.featureflags2.DimenIds.themeHalloween, app.featureflags2.ColorIds.logoHalloween, true),
    /**
     * The remote value must equal this name exactly, including the suffix.
     */
    FOOTBALL_WORLD_CUP("footballwc22", app.featureflags2.DimenIds.themeFootballWorldCup, app.featureflags2.ColorIds.logoFootballWorldCup, true),
    DECEMBER("december", app.featureflags2.DimenIds.themeDecember, app.featureflags2.ColorIds.logoDecember, true),
    /**
     * VALENTINE and the three constants after it keep themeDefault and change only their logo and
     * splash switch.
     */
    VALENTINE("valentines_day", app.featureflags2.DimenIds.themeDefault, app.featureflags2.ColorIds.logoValentine, true),
    EARTH_DAY("earth_day", app.featureflags2.DimenIds.themeDefault, app.featureflags2.ColorIds.logoEarthDay, true),
    FRIENDSHIP_DAY("friendship_day", app.featureflags2.DimenIds.themeDefault, app.featureflags2.ColorIds.logoFriendshipDay, true),
    TIER_BIRTHDAY_5("tier_birthday_5", app.featureflags2.DimenIds.themeDefault, app.featureflags2.ColorIds.logoTierBirthday5, true),
    /**
     * Only DEFAULT has a static splash and takes its logo from BrandDrawableIds.
     */
    DEFAULT("", app.featureflags2.DimenIds.themeDefault, BrandDrawableIds.appLogo, false)
}
