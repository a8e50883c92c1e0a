/*
 * resolvePaymentIcon maps a payment type it knows to its drawable and falls back to the default
 * payment icon for any type it has no entry for, such as "sofort".
 */
package designsystem

import app.resources.IconDrawables
import app.resources.layout.IconIds
import org.junit.Assert.assertEquals
import org.junit.Test
import ui.widgets.resolvePaymentIcon

class IconResolverTest {

    @Test
    fun bancontactMobileSharesTheBancontactIconAndAnUnknownTypeGetsTheDefault() {
        assertEquals(IconDrawables.icBancontact, resolvePaymentIcon("bcmc_mobile"))
        assertEquals(IconIds.defaultPayment, resolvePaymentIcon("sofort"))
    }
}
