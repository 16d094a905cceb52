// The functions that PostDetailActivity calls on index.html through javascript: URLs. Those end
// without a value, so the WebView runs them in the page instead of showing a result in its place.

// The floors' HTML to append, set by the activity just before it calls addData().
var data = '';
// Image sources that came before their floor was added: element id -> src.
var pendingImages = {};

// Appends data to the floors, then shows the next-page link again.
function addData() {
	var content = document.getElementById('content');
	if (data) {
		var box = document.createElement('div');
		box.innerHTML = data;
		while (box.firstChild) {
			content.appendChild(box.firstChild);
		}
	}
	data = '';
	for (var id in pendingImages) {
		var img = document.getElementById(id);
		if (img) {
			img.src = pendingImages[id];
			delete pendingImages[id];
		}
	}
	document.getElementById('nextpage').innerHTML = '加载更多';
}

// Shows a downloaded image (src, a file:// URL) in the <img> whose id is its original URL.
function setImageUrl(id, src) {
	var img = document.getElementById(id);
	if (img) {
		img.src = src;
	} else {
		pendingImages[id] = src;
	}
}

// A floor's reply link (onclick): lets the click go on, since the link's URL (replayindex=N) is what
// tells the app which floor to quote.
function replayOne() {
	return true;
}

// The next-page link while the app loads the following floors.
function loadingNext() {
	document.getElementById('nextpage').innerHTML = '加载中…';
}
