/*
 * Rebuilds the leaderboard adapter's row list when invoked on a DataSourceHolder, in one of two
 * ways picked by the mode given at construction. LeaderBoardFragment.updateRanks creates it with
 * itself as owner and a list of RankItem, then hands it to the adapter's update call. Both ways
 * read the owner view model's hasMore flag to decide whether a LoadStatus.LOADING row ends the
 * list.
 */
package features.game.presentation.leaderboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import recycler.list.adapter.DataSource;
import recycler.list.adapter.DataSourceHolder;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.game.ui.common.status.LoadStatus;
import app.game.ui.leaderboard.items.HeaderItem;
import app.game.ui.leaderboard.items.RankItem;
import app.game.ui.leaderboard.items.TopRanksItem;

public final class DataSourceUpdate extends Lambda implements Function1 {
    /**
     * 0 for a full rebuild, 1 for an append; any other value is rejected in invoke.
     */
    public final int mode;
    public final Object owner;
    /**
     * Cast to a List in invoke; in mode 0 its first three entries feed the top-ranks row.
     */
    public final Object items;

    @Override
    public final Object invoke(Object input) {
        LoadStatus loading = LoadStatus.LOADING;
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        int index = 0;
        // Mode 1 appends the new ranks to the shown rows, dropping the loading row
        if (mode != 0) {
            if (mode != 1) {
                // Only modes 0 and 1 are handled; any other value throws a NullPointerException.
                throw null;
            }
            DataSourceHolder receiver = (DataSourceHolder) input;
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            ArrayList rows = new ArrayList<>();
            int count = receiver.dataSource().size();
            for (; index < count; index++) {
                Object row = receiver.dataSource().get(index);
                // Skipping LoadStatus rows drops the old loading row, so it appears at most once
                // and at the end: [header, top, r4, LOADING] plus [r5, r6] gives [header, top, r4,
                // r5, r6], with LOADING added back only if hasMore.
                if (!(row instanceof LoadStatus)) {
                    rows.add(row);
                }
            }
            rows.addAll((List) items);
            LeaderBoardFragment fragment = (LeaderBoardFragment) owner;
            if (fragment.getViewModel().hasMore) {
                rows.add(loading);
            }
            Intrinsics.checkNotNullParameter(rows, "$this$toDataSource");
            receiver.setDataSource(new DataSource(rows));
            return unit;
        }
        // Mode 0 rebuilds the list: header, the top three, then the remaining ranks
        DataSourceHolder receiver = (DataSourceHolder) input;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        LeaderBoardFragment fragment = (LeaderBoardFragment) owner;
        List list = (List) items;
        Objects.requireNonNull(fragment);
        ArrayList rows = new ArrayList<>();
        rows.add(new HeaderItem(fragment.getArgs().title, fragment.getArgs().gameId, fragment.getArgs().subtitle));
        // getOrNull yields null past the end, so with two ranks the third podium slot is null and
        // the loop below adds nothing.
        rows.add(new TopRanksItem((RankItem) CollectionsKt.getOrNull(list, 0), (RankItem) CollectionsKt.getOrNull(list, 1), (RankItem) CollectionsKt.getOrNull(list, 2)));
        int size = list.size();
        for (int i = 3; i < size; i++) {
            rows.add(list.get(i));
        }
        if (fragment.getViewModel().hasMore) {
            rows.add(loading);
        }
        Intrinsics.checkNotNullParameter(rows, "$this$toDataSource");
        receiver.setDataSource(new DataSource(rows));
        return unit;
    }

    public DataSourceUpdate(int mode, Object owner, Object items) {
        super(1);
        this.mode = mode;
        this.owner = owner;
        this.items = items;
    }
}
