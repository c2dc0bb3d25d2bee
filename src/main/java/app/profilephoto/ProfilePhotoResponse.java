package app.profilephoto;

import api.base.BaseResponse;

public class ProfilePhotoResponse
    extends BaseResponse
{

    /**
     * Both fields are plain Strings, and each stays null if it is never assigned.
     */
    public String foto_perfil_id;
    public String foto_perfil_url;

}
