/*
 * Runs a YouTube Data API video search and maps each hit into a ScheduleRecord. search builds a
 * fresh client through createService on every call, requests only the id, title, description and
 * default-thumbnail fields, caps results at 20, and copies those four values into new records.
 * Network and API failures surface as IOException from execute.
 */
package app.util;

import android.content.Context;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.JsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.SearchResultSnippet;

import app.database.ScheduleRecord;
import app.resources.StringResources;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YouTubeSearcher
{
  		
	/**
	 * Sent with each request as the key parameter, since the request initializer adds no
	 * credentials.
	 */
	private final String apiKey = "YOUR_YOUTUBE_API_KEY";
	private final JsonFactory jsonFactory = c7.a_2.k();

	private final Context context;
	
	public YouTubeSearcher(Context context) {
		this.context = context;
	}
	
	public YouTube createService() {

		z6.e_2 transport = new z6.e_2();
	    HttpRequestInitializer initializer = new HttpRequestInitializer() {		
		    @Override
		    public void initialize(HttpRequest request) throws IOException {
		    	// requests are sent unchanged
		    }		
		};
		
		// The application name is read from the app_name string resource.
		return new YouTube.Builder(transport, jsonFactory, initializer).setApplicationName(context.getString(StringResources.app_name)).build();
	}
	
	public List search(String query) throws IOException {
	   
		{
			
			YouTube youtube = createService();
		    // Define the API request for retrieving search results.
		    YouTube.Search.List search = youtube.search().list(Arrays.asList("snippet"));
	
		    // API key for non-authenticated requests
		    search.setKey(apiKey);
		    search.setType(Arrays.asList("video"));
	
		    // Only retrieve the fields that the application uses.
		    search.setFields("items(id/videoId,snippet/title,snippet/description,snippet/thumbnails/default/url)");
		    // Twenty is the page size; the field mask omits the next-page token, so only one page
		    // is ever returned.
		    search.setMaxResults(20l);
		    
		    search.setQ(query);
	
		    // Call the API and collect the results.
		    SearchListResponse searchResponse = search.execute();
		    List<SearchResult> searchResultList = searchResponse.getItems();
		    
		    List results = new ArrayList();
		    
		    for (SearchResult searchResult: searchResultList) {
		    	
		    	ScheduleRecord item = new ScheduleRecord();
		    	item.videoId = searchResult.getId().getVideoId();
		    	
		    	SearchResultSnippet snippet = searchResult.getSnippet();
		    	
		    	item.title = snippet.getTitle();
		    	item.description = snippet.getDescription();
		    	// The field mask above must keep snippet/thumbnails/default/url for this chain to
		    	// find a thumbnail.
		    	item.thumbnailUrl = snippet.getThumbnails().getDefault().getUrl();
		    	
		    	results.add(item);
		    }
	
		    return results;
		}

	}
}
