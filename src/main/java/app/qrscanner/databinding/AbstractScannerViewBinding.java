/*
 * Base type for the scanner binding nested in the scan panel. It keeps references to the camera
 * preview, the view finder, the code input, the flash and back buttons, the status text, a compose
 * view and the layout's guidelines and barriers. It has no inflate method: ScanPanelBinding
 * receives an instance from its included layout and forwards its own presenter through
 * setViewModel. In ScannerViewBinding the guidelines, barriers, camera view, view finder and
 * compose adapter are held but receive no bound values.
 */
package app.qrscanner.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.tooling.ComposeViewAdapter;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.endridecameralocation.qrscanner.TierViewFinderView;

import io.fotoapparat.view.CameraView;

import app.qrscanner2.QrScannerPresenter;

public abstract class AbstractScannerViewBinding extends ViewDataBinding {

  public final ImageView backButton;
  public final Guideline bottomGuideline;
  public final CameraView cameraView;
  public final EditText codeInput;
  public final ComposeView composeView;
  public final ComposeViewAdapter composeViewAdapter;
  public final ImageView flashButton;
  public final Barrier inputBarrier;
  public final Barrier messageBarrier;
  /**
   * In ScannerViewBinding this layout's visibility follows the presenter's code entry mode.
   */
  public final ConstraintLayout rootLayout;
  public final OctopusText statusText;
  public final Guideline topGuideline;
  /**
   * Set by the subclass's setViewModel. In ScannerViewBinding every bound read, click handler and
   * the inverse text listener checks it for null before using it.
   */
  public QrScannerPresenter viewModel;
  public final TierViewFinderView viewFinder;

  public AbstractScannerViewBinding(
      final Object _bindingComponent,
      final View root,
      final int index,
      final Guideline bottomGuideline,
      final CameraView cameraView,
      final EditText codeInput,
      final ImageView backButton,
      final Barrier inputBarrier,
      final ImageView flashButton,
      final TierViewFinderView viewFinder,
      final ComposeView composeView,
      final Barrier messageBarrier,
      final ComposeViewAdapter composeViewAdapter,
      final OctopusText statusText,
      final ConstraintLayout rootLayout,
      final Guideline topGuideline) {
    super(_bindingComponent, root, index);
    this.backButton = backButton;
    this.bottomGuideline = bottomGuideline;
    this.cameraView = cameraView;
    this.codeInput = codeInput;
    this.composeView = composeView;
    this.composeViewAdapter = composeViewAdapter;
    this.flashButton = flashButton;
    this.inputBarrier = inputBarrier;
    this.messageBarrier = messageBarrier;
    this.rootLayout = rootLayout;
    this.statusText = statusText;
    this.topGuideline = topGuideline;
    this.viewFinder = viewFinder;
  }

  public abstract void setViewModel(final QrScannerPresenter viewModel);
}
