/*
 * Diagnosis screen states, set through updateMicroState or stored as a view tag.
 */
package app.diagnose;

public enum DiagnoseState {
    Idle,
    Recording,
    Listening,
    ReplayAudioFile,
    Done,
    EmptyRecorderData,
    NoRecord,
    Checking,
    Processing
}
