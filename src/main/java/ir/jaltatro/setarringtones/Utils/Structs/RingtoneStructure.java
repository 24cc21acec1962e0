/*
 * Holds one ringtone's data: a display name, the file name given to the saved copy, and the raw
 * resource id.
 */
package ir.jaltatro.setarringtones.Utils.Structs;

public class RingtoneStructure {
    private int id;
    private String name;
    private String fileName;
    private int rawResource;

    public RingtoneStructure(int id, String name, String fileName, int rawResource) {
        this.id = id;
        this.name = name;
        this.fileName = fileName;
        this.rawResource = rawResource;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The same id drives both the preview player and the byte copy.
     */
    public int getRawResource() {
        return rawResource;
    }
}
