/*
 * Plain mutable record of an id and one image, held as raw bytes plus an image id and URL string,
 * with getters and setters over public fields.
 */
package app.data;

public class FotoPerfil{

    public Long fotoPerfilId;

    public byte[] imgInByte;

    public String ImageID;

    public String ImageURL;

    public FotoPerfil() {
    }

    /**
     * imgId is stored in ImageID and imageURL in ImageURL; the byte array is kept as passed, not
     * copied.
     */
    public FotoPerfil(Long fotoPerfilId, byte[] imgInByte, String imgId, String imageURL) {
        this.fotoPerfilId = fotoPerfilId;
        this.imgInByte = imgInByte;
        ImageID = imgId;
        ImageURL = imageURL;
    }

    public Long getFotoPerfilId() {
        return fotoPerfilId;
    }

    public String getImageID() {
        return ImageID;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public byte[] getImgInByte() {
        return imgInByte;
    }

    public void setFotoPerfilId(Long fotoPerfilId) {
        this.fotoPerfilId = fotoPerfilId;
    }

    public void setImageID(String imageID) {
        ImageID = imageID;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public void setImgInByte(byte[] imgInByte) {
        this.imgInByte = imgInByte;
    }
}
