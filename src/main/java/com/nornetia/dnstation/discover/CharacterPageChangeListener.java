/*
 * Tracks the current page of CharacterDetailActivity's vertical pager, giving the title bar a
 * solid colour on any page past the first and making it transparent on the first. When the scroll
 * state returns to 0 on page 0 it reloads the character, and states 1 and 2 both refresh the pages
 * from the holder's current character.
 */
package com.nornetia.dnstation.discover;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.widgets.verticalviewpager.VerticalViewPager;

class CharacterPageChangeListener implements VerticalViewPager.OnPageChangeListener {
	final CharacterDetailActivity owner;

	CharacterPageChangeListener(CharacterDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		owner.currentPage = position;
		if (owner.currentPage > 0) {
			owner.setTitleBarColor(owner.context.getResources().getColor(R.color.role_alpha_color));
		} else {
			owner.setTitleBarTransparent(true);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == 0) {
			if (owner.currentPage == 0) {
				owner.refreshCharacter(owner.characterHolder.character);
			}
		} else if (state == 1) {
			CharacterDetailActivity.updateCharacterPage(owner, owner.characterHolder.character);
		} else if (state == 2) {
			CharacterDetailActivity.updateCharacterPage(owner, owner.characterHolder.character);
		}
	}
}
