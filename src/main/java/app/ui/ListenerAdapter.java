package app.ui;

import app.home.GenreAdapter;

public final class ListenerAdapter implements GenreAdapter.ViewHolderListener {
   public final CategoryFragment owner;

   public ListenerAdapter(CategoryFragment owner) {
      this.owner = owner;
   }
}
