package com.cocos.lib;

import android.app.Activity;

/** objeto global para armazenar a atividade atual
 * não use a variável estática fora da classe porque esta variável
 * pode ser nula ou alterada ou reinicializada em algum momento
 * portanto, sempre defina o valor como setter e leia como getter
 */
public class GlobalObject {

    /*  atributos  */

    private static Activity sActivity;

    /*  métodos  */

    public static Activity getActivity() {return sActivity;}

    /**
     * The last call wins; onDestroy passes null to clear it.
     */
    public static void setActivity(Activity activity) {sActivity = activity;}

}
