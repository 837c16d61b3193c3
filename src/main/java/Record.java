/**
 * Base of the records the game keeps in the phone's RecordStore.
 */
public class Record {
}
