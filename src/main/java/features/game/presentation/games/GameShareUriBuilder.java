/*
 * A one-argument function that fills a Uri.Builder from a GameFeatureArgs. GameListingFragment
 * passes it when it navigates to the game-feature deep link.
 */
package features.game.presentation.games;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.game.presentation.listing.model.GameFeatureArgs;

import shared.Extensions;

public final class GameShareUriBuilder extends Lambda implements Function1 {
    public final GameFeatureArgs shareInfo;

    public GameShareUriBuilder(GameFeatureArgs shareInfo) {
        super(1);
        this.shareInfo = shareInfo;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Uri.Builder: another type fails the cast with ClassCastException,
        // and null fails the check below.
        Uri.Builder builder = (Uri.Builder) obj;
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        // Appends id, title, description, thumbnail and action in that order, each through an
        // Extensions helper, then returns Unit.
        Extensions.appendId(builder, this.shareInfo.id);
        Extensions.appendTitle(builder, this.shareInfo.title);
        Extensions.appendDescription(builder, this.shareInfo.description);
        Extensions.appendThumbnail(builder, this.shareInfo.thumbnail);
        Extensions.appendAction(builder, this.shareInfo.action);
        return Unit.INSTANCE;
    }
}
