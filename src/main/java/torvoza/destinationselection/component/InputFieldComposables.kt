/*
 * Holds sample composable lambdas for the input field. One draws the engine icon tinted with the
 * input-leading colour, and the other stacks two InputFields separated by a 20dp spacer. Because
 * they are vals on an object, each lambda is created once and can be passed wherever a composable
 * slot is expected.
 */
package torvoza.destinationselection.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.ui.images.OctopusImages
import app.ui.theme.OctopusTheme

object InputFieldComposables {

    val inputFieldLambda1 = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(id = OctopusImages.ic_engine),
            contentDescription = null,
            tint = OctopusTheme.colors.inputLeading,
        )
    }

    val inputFieldLambda2 = @Composable {
        Column(
            modifier = Modifier
        ) {
            // The empty field shows only its hint, while the next one shows the same hint with
            // text filled in.
            InputField(hint = "sample HINT", text = "")
            Spacer(modifier = Modifier.height(20.dp))
            InputField(hint = "sample HINT", text = "sample TEXT")
        }
    }

}
