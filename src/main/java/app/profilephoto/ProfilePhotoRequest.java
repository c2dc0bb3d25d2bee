package app.profilephoto;

import api.base.BaseRequest;

public class ProfilePhotoRequest
    extends BaseRequest
{

    /**
     * This is a primitive int, so an unset value reads as 0, never null.
     */
    public int  fenlalin_id;

    public String foto_perfil;

    public String foto_perfil_id;

}
