/*
 * When a genre is picked, asks the owning CategoryFragment to fetch page 1 for that genre's id, so
 * each new selection starts from the first page.
 */
package app.ui;

import app.home.GenreAdapter;
import app.model.CategoryItem;

public final class ListenerAdapter implements GenreAdapter.ViewHolderListener {
   public final CategoryFragment owner;

   public ListenerAdapter(CategoryFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onGenreSelected(CategoryItem item) {
      owner.fetchPage(1, item.id);
   }
}
