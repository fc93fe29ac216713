package records;

/**
 * Sticky bus event saying a reading record reached the server, so the reading history list is out
 * of date and reloads from its first page.
 */
public class UploadRecordEvent {
}
