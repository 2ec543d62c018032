/*
 * Runs one of two suspend actions, chosen by kind, when invoked as a coroutine body. With kind 0
 * the target is a StoreSettingsViewModel whose settings are refreshed with flag. Any other kind treats
 * the target as a TextFieldState and copies its selected text to the clipboard, collapsing the
 * selection at its end first when flag is set.
 */
package app.download

import app.clipboard.ClipDataFactory
import app.common.ErrorCode
import app.store.ui2.SelectionMode
import app.ui.store.TextFieldState
import app.ui.store.getSelectedText
import app.ui.text.TextRange
import app.ui.text.TextRanges
import java.io.IOException
import app.viewmodel.StoreSettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class DownloadCoroutine(
    private val kind: Int,
    private val target: Any,
    private val flag: Boolean,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val vm = target as StoreSettingsViewModel
                try {
                    try {
                        vm.settings.refresh(flag)
                    } catch (_: IOException) {
                        // A storage failure is recorded in state rather than rethrown, so the
                        // refresh error reaches the UI as preferenceFailure.
                        vm.stateFlow.update { it.copy(preferenceFailure = ErrorCode.STORAGE) }
                    }
                } finally {
                    // This is in finally so isSavingPreference is cleared after success, after an
                    // IOException and after cancellation or any other exception.
                    vm.stateFlow.update { it.copy(isSavingPreference = false) }
                }
            }
            else -> {
                val st = target as TextFieldState
                val value = st.current()
                val selectedText = if (!TextRanges.isCollapsed(value.range)) {
                    // The text is read before the collapse below, because collapsing leaves an
                    // empty selection.
                    val text = value.getSelectedText()
                    if (flag) {
                        val end = value.range.end()
                        st.controller.update(
                            TextFieldState.collapsedAt(value.text, TextRange(end, end)),
                        )
                        st.setMode(SelectionMode.None)
                    }
                    text
                } else {
                    null
                }
                // A collapsed selection yields null, so nothing is copied; with no clipboard the
                // copy is skipped as well.
                if (selectedText != null) {
                    st.clipboard?.let { clipboard ->
                        clipboard.manager.setPrimaryClip(ClipDataFactory.create(selectedText).clipData)
                    }
                }
            }
        }
    }
}
