/*
 * Maps picker choices to PhotoPicker actions: 0 opens the camera, 1 opens the album, and any other
 * index, such as the cancel entry, does nothing.
 */
package com.tortatix.ptbus.sendpost.ui;

class PickerOptionListener implements OnOptionSelectedListener {

	final PhotoPicker photoPicker;

	PickerOptionListener(PhotoPicker photoPicker) {
		this.photoPicker = photoPicker;
	}

	@Override
	public void onOptionSelected(int option) {
		switch (option) {
			case 0:
				photoPicker.openCamera();
				break;
			case 1:
				photoPicker.openAlbum();
				break;
		}
	}

}
